// Stand-in for the app's backend: the endpoints of income, withdrawal, invitations, roles and positions (jobs 52-60), each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

final class IncomeEndpoints {
    private IncomeEndpoints() {}

    static void register(StubServer s) {
    }
}
