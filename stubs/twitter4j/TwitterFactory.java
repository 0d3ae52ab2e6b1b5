// Stand-in for twitter4j's TwitterFactory: its clients reach no Twitter service.
package twitter4j;

public class TwitterFactory {

    public Twitter getInstance() {
        return new Twitter();
    }
}
