/*
 * Checks the app's CompositeDisposable: dispose disposes every member, and a Disposable added
 * afterwards is refused with false and disposed at once.
 */
package app.disposables;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.disposables.Disposable;

import org.junit.Test;

public class CompositeDisposableTest {

    @Test
    public void disposesMembersAndWhatIsAddedAfterDispose() {
        CompositeDisposable composite = new CompositeDisposable();
        Disposable first = Disposable.empty();
        Disposable second = Disposable.empty();
        composite.add(first);
        composite.add(second);

        composite.dispose();
        assertTrue(composite.isDisposed());
        assertTrue(first.isDisposed());
        assertTrue(second.isDisposed());

        // Disposable.empty starts undisposed, so its later state proves that add disposed it.
        Disposable late = Disposable.empty();
        assertFalse(composite.add(late));
        assertTrue(late.isDisposed());
    }
}
