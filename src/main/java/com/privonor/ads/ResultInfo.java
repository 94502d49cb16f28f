/*
 * Holds a status code and whether it was accepted; the two-argument constructor always gives
 * accepted false.
 */
package com.privonor.ads;

import java.security.cert.X509Certificate;
import java.util.List;

public class ResultInfo {
    public final int status;
    public final boolean accepted;

    public ResultInfo(int status, int flag) {
        this(status, false, null, flag);
    }

    public ResultInfo(int status, boolean accepted, List<X509Certificate> chain, int flag) {
        this.status = status;
        this.accepted = accepted;
    }
}
