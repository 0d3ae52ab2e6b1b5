package app.data;

/**
 * One entry of the care picker: the care id and its shown label.
 */
public class CareItem {
    public int id;
    public String label;

    public CareItem(GreenManager manager, int id, String label) {
        this.id = id;
        this.label = label;
    }
}
