// Stand-in for androidx.core's Consumer (not the published AAR: see the README).
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
