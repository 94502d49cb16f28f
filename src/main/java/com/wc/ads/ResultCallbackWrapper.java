package com.wc.ads;

import com.android.gs.mi.AdCallback;

public class ResultCallbackWrapper extends AdCallback {
    public final AdCallback callback;
    public boolean successReported = false;
    public boolean finished=false;

    public ResultCallbackWrapper(AdCallback adCallback) {
        this.callback = adCallback;
    }

    @Override
    public void result(int code) {
        try{
            if (callback != null) {
                if (6 == code) {
                    if (!successReported) {
                        successReported = true;
                        finished = true;
                        callback.result(code);
                    }
                } else {
                    callback.result(code);
                }
                if (
                        3 == code ||
                      2 == code ||
                            7 == code
                ) {
                    if(!finished){
                        successReported = true;
                        finished = true;
                        callback.result(8);
                    }
                }
            }
        }catch (Throwable ex){

        }
    }
}
