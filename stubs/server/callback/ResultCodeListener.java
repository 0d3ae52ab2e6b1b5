// Stand-in for the app server client's callback (behind lib.db.BaseDatabase): the result code of
// a request.
package server.callback;

public interface ResultCodeListener {

    void onResult(int resultCode);
}
