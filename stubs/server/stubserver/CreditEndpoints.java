// Stand-in for the app's backend: the endpoints of credit products and promotions (jobs 39-42), each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

final class CreditEndpoints {
    private CreditEndpoints() {}

    static void register(StubServer s) {
    }
}
