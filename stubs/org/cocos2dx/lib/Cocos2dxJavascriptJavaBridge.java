/*
 * Stand-in for the Cocos2d-x JS bridge (the engine can't run here): evalString prints each JS
 * string it gets, as "JS> ...", and keeps it in the order received.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> EVALUATED = Collections.synchronizedList(new ArrayList<>());

    public static int evalString(String value) {
        EVALUATED.add(value);
        System.out.println("JS> " + value);
        // Always returns 1 and runs nothing, unlike the engine's native evalString.
        return 1;
    }

    /** What the engine received so far. */
    public static List<String> evaluated() {
        synchronized (EVALUATED) {
            return new ArrayList<>(EVALUATED);
        }
    }
}
