// Stand-in for the app's backend: the endpoints of follows and history, addresses, home area, skin detection (jobs 61-67), each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

final class ProfileEndpoints {
    private ProfileEndpoints() {}

    static void register(StubServer s) {
    }
}
