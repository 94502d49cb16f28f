package com.privonor.ads;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class ProcessUtils {
    public static String getProcessName() {
        String processName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            // Before API 28 the name is looked up through reflection
            try {
                Method declaredMethod = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}), false, Application.class.getClassLoader()).getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                declaredMethod.setAccessible(true);
                Object name = declaredMethod.invoke(null);
                if (name instanceof String) {
                    processName = (String) name;
                } else {
                    processName = null;
                }
            } catch (Throwable throwable) {
                processName = null;
            }
        }
        // Last resort: read the name from a file
        if (TextUtils.isEmpty(processName)) {
            try (BufferedReader br = new BufferedReader(new FileReader(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                String line = br.readLine();
                processName = line == null ? null : line.trim();
            } catch (IOException iOException) {
                processName = null;
            }
        }
        return processName;
    }
}
