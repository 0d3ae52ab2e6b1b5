// Stand-in for twitter4j's Twitter client. Twitter's sign-in and API services cannot be reached
// here: every call that would reach them fails with TwitterException, so a sign-in ends not signed
// in and nothing is posted.
package twitter4j;

import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class Twitter {

    public void setOAuthConsumer(String consumerKey, String consumerSecret) {
    }

    public void setOAuthAccessToken(AccessToken accessToken) {
    }

    public RequestToken getOAuthRequestToken(String callbackURL) throws TwitterException {
        throw new TwitterException("Twitter cannot be reached");
    }

    public AccessToken getOAuthAccessToken(RequestToken requestToken, String verifier) throws TwitterException {
        throw new TwitterException("Twitter cannot be reached");
    }

    public void updateStatus(String status) throws TwitterException {
        throw new TwitterException("Twitter cannot be reached");
    }
}
