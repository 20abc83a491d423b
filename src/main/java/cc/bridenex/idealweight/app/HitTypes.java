/*
 * Empty classes used only as types, so Transaction can serve as the EventBus event type that
 * BaseActivity listens for.
 */
package cc.bridenex.idealweight.app;

public final class HitTypes {
    public static final class Screen {
    }

    public static final class Event {
    }

    public static final class Transaction {
    }
}
