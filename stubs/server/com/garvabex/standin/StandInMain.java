package com.garvabex.standin;

/**
 * Runs the stand-in server alone for a manual try: {@code StandInMain [port]} (or -Dstandin.port, default 8443). A client reaches it
 * with -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT -Djavax.net.ssl.trustStore=stubs/server-data/standin-ca.p12
 * -Djavax.net.ssl.trustStorePassword=changeit. SMS codes it issues are printed here.
 */
public final class StandInMain {
    private StandInMain() {
    }

    public static void main(String[] args) throws InterruptedException {
        StandIn.start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8443")));
        System.out.println("[stand-in] data: standin/standin.json (stubs/server-data); trust store: stubs/server-data/standin-ca.p12 (changeit)."
                + " Ctrl-C stops it.");
        Thread.currentThread().join();
    }
}
