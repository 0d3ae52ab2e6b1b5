/*
 * Output of buildSummary for one plant: the last-watering text, null when there is none, and the
 * alarm-list HTML.
 */
package app.diary.view;

class SummaryResult {
    public String waterText;
    public String summaryHtml;

    SummaryResult(SummaryLoader loader, SizedCache cache) {
    }
}
