// Stand-in for the image loader fork's core.assist.deque.LIFOLinkedBlockingDeque: a blocking deque whose offer puts
// the element first, so an executor takes the newest task first.
package com.nostra13.universalimageloader.core.assist.deque;

import java.util.concurrent.LinkedBlockingDeque;

public class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {
    @Override
    public boolean offer(T t) {
        return offerFirst(t);
    }
}
