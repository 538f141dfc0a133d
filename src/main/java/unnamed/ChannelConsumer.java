/*
 * Declares the callbacks a channel consumer supplies for start, open, close and cancel, plus a
 * per-instance lock object.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.Channel;

public abstract class ChannelConsumer {
    public final Object lock = new Object();

    public abstract Function1 createCancelHandler(Channel channel);

    public abstract void onCancel();

    public abstract void onClosed(Channel channel);

    public abstract void onOpened(Channel channel);

    public abstract void onStart();
}
