// Stand-in for twitter4j's RequestToken: the stand-in client never hands one out.
package twitter4j.auth;

public class RequestToken {

    public String getAuthorizationURL() {
        return null;
    }
}
