/*
 * Wraps a string in angle brackets when built with text. The text constructor sets mode 1, so
 * toString gives "<abc>" for "abc". The no-argument constructor and the shared instance, which is
 * created on the first getInstance call, use mode 0 and fall back to Object.toString.
 */
package explore;

import app.listeners2.StringBuilderFactory;

public class BracketWrapper {

    public final int mode;
    public String text;

    public BracketWrapper(String text) {
        this.mode = 1;
        this.text = text;
    }

    @Override
    public String toString() {
        switch (mode) {
            case 1:
                return StringBuilderFactory.charToBuilder('<').append(text).append('>').toString();
            default:
                return super.toString();
        }
    }

    public static BracketWrapper instance;
    public static BracketWrapper getInstance() {
        if (instance==null){
            instance = new BracketWrapper();
        }
        return instance;
    }

    public BracketWrapper() {
        this.mode = 0;
    }
}
