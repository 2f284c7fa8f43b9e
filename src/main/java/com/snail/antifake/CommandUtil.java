/*
 * Lazily created singleton with two helpers. getProperty reads an Android system property through
 * reflection on android.os.SystemProperties. exec runs a command in a new sh process and returns
 * what it writes to standard output; standard error is not read. Both helpers return null when an
 * exception is thrown.
 */
package com.snail.antifake;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Description: 执行命令类
 */

public class CommandUtil {

    private CommandUtil() {
    }

    public static final CommandUtil getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final CommandUtil INSTANCE = new CommandUtil();
    }

    /**
     * Any failure to find the class or method, or any exception from the call, is swallowed and
     * gives null. Otherwise the result of SystemProperties.get is returned, cast to String.
     */
    public String getProperty(String property) {
        String property_value = null;
        try {
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", new Class[]{String.class});
            Object obj = method.invoke(null, new Object[]{property});
            if (obj != null) {
                property_value = (String) obj;
            }
        } catch (Throwable e) {
        }
        return property_value;
    }

    public String exec(String command) {
        Process process = null;
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            // The command is written to the shell's standard input rather than passed to exec.
            // This lets pipes and shell syntax in it work.
            process = Runtime.getRuntime().exec("sh");
            output = new BufferedOutputStream(process.getOutputStream());
            input = new BufferedInputStream(process.getInputStream());
            output.write(command.getBytes());
            output.write('\n');
            output.flush();
            // The newline ends the command line, and closing the stream gives sh end of input so
            // it exits after this one command.
            output.close();
            // Output is read to end of stream before waiting for the shell, so the pipe is drained
            // while the command runs.
            String result = getStrFromBufferInputSteam(input);
            process.waitFor();
            return result;
        } catch (Exception e) {
            return null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // destroy also runs after a successful waitFor, so each call ends its process.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * A null stream gives "". A read error is printed, and the text read so far is returned.
     */
    private static String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (null == bufferedInputStream) {
            return "";
        }
        int BUFFER_SIZE = 512;
        byte[] buffer = new byte[BUFFER_SIZE];
        StringBuilder result = new StringBuilder();
        try {
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read > 0) {
                    // Each chunk of up to 512 bytes is decoded on its own with the platform
                    // default charset.
                    String readString = new String(buffer, 0, read);
                    result.append(readString);
                }
                // Reading stops at end of stream (-1).
                if (read < 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

}
