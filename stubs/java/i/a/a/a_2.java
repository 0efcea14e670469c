// Stand-in for fi.iki.elonen.NanoHTTPD (NanoHTTPD 2.3) and its nested Response, Response.IStatus,
// IHTTPSession and Method under the obfuscated names the code imports; hands on to the real
// NanoHTTPD server.
package i.a.a;

import java.io.IOException;
import java.io.InputStream;

import fi.iki.elonen.NanoHTTPD;

public abstract class a_2 {

    private final Server server;

    public a_2(int port) {
        server = new Server(port);
    }

    /** serve: the default answers 404, as NanoHTTPD's does */
    public n_2 I(l_2 session) {
        return new n_2(server.serveDefault(session.session));
    }

    /** start */
    public void N() throws IOException {
        server.start();
    }

    /** stop */
    public void Q() {
        server.stop();
    }

    /** newFixedLengthResponse */
    public static n_2 E(final n_2.b_2 status, String mimeType, InputStream data, long totalBytes) {
        NanoHTTPD.Response.IStatus realStatus = new NanoHTTPD.Response.IStatus() {
            @Override
            public String getDescription() {
                return status.a();
            }

            @Override
            public int getRequestStatus() {
                return status.b();
            }
        };
        return new n_2(NanoHTTPD.newFixedLengthResponse(realStatus, mimeType, data, totalBytes));
    }

    private class Server extends NanoHTTPD {

        Server(int port) {
            super(port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            return I(new l_2(session)).response;
        }

        Response serveDefault(IHTTPSession session) {
            return super.serve(session);
        }
    }

    /** Response */
    public static class n_2 {

        final NanoHTTPD.Response response;

        n_2(NanoHTTPD.Response response) {
            this.response = response;
        }

        /** addHeader */
        public void a(String name, String value) {
            response.addHeader(name, value);
        }

        /** Response.IStatus: a() is the status line's text after the protocol ("200 OK") */
        public interface b_2 {

            /** getRequestStatus */
            int b();

            /** getDescription */
            String a();
        }
    }

    /** IHTTPSession */
    public static class l_2 {

        final NanoHTTPD.IHTTPSession session;

        l_2(NanoHTTPD.IHTTPSession session) {
            this.session = session;
        }

        /** getMethod: the code only asks for GET, so other methods give null */
        public m_2 b() {
            return session.getMethod() == NanoHTTPD.Method.GET ? m_2.GET : null;
        }

        /** getUri */
        public String V() {
            return session.getUri();
        }
    }

    /** Method */
    public enum m_2 {
        GET
    }
}
