/*
 * Makes one small call into each library piece: Kotlin sequence helpers, coroutine creation,
 * reflection access, a ByteBuffer wrapper, view traversal over ad sessions, a tagged logger and
 * GameRequestType parsing. The tests are independent, except that viewTraversal adds to the shared
 * AdSessionRegistry and clears it again.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.iab.omid.library.pubnativenet.adsession.a_2;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import games.events.GameRequestType;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import logging.TransportLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import reflect.AccessOverrider;
import resources.ByteBufferResource;
import sequences.Sequences;
import ta.AdSessionRegistry;
import view.traversal.RootViewTraverser;
import view.traversal.TreeViewTraverser;
import view.traversal.ViewTraverser;

/** One call into each library fragment that has behaviour of its own. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {
    /**
     * Read back by reflection in reflectMakesAPrivateFieldReadable.
     */
    private final String secret = "s";

    @Test
    public void sequencesGenerateMapAndJoin() throws Exception {
        // The generator yields 1, 2, 3 and stops when it returns null after 3; the map gives 10,
        // 20, 30. A limit of -1 leaves the joined text uncut, and count walks the same sequence a
        // second time.
        kotlin.sequences.Sequence<Integer> s = Sequences.map(
                Sequences.generateSequence(1, x -> x < 3 ? x + 1 : null), x -> x * 10);
        assertEquals("[10, 20, 30]", Sequences.joinToString(s, ", ", "[", "]", -1, "...", null, 0, null));
        assertEquals(3, Sequences.count(s));
    }

    @Test
    public void coroutineRunsWhenResumed() {
        Object[] result = new Object[1];
        Continuation<String> completion = new Continuation<String>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object value) { result[0] = value; }
        };
        // Creating the coroutine does not run its body, and completion gets "done" only after
        // resumeWith.
        Continuation<Unit> c = coroutines.IntrinsicsKt.createCoroutine(cont -> "done", completion);
        assertNull(result[0]);
        c.resumeWith(Unit.INSTANCE);
        assertEquals("done", result[0]);
    }

    @Test
    public void reflectMakesAPrivateFieldReadable() throws Exception {
        Field f = LibraryFragmentsTest.class.getDeclaredField("secret");
        // Without makeAccessible, f.get on this private field would throw IllegalAccessException.
        AccessOverrider.get().makeAccessible(f);
        assertEquals("s", f.get(this));
    }

    @Test
    public void byteBufferRewinds() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{1, 2, 3});
        buffer.get();
        // After one get the position is 1, and rewind sets it back to 0.
        assertEquals(0, ((ByteBuffer) new ByteBufferResource(buffer).rewind()).position());
    }

    /** The root views of live ad sessions are visited, and children in z order. */
    @Test
    public void viewTraversal() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout group = new FrameLayout(activity);
        View high = new View(activity), low = new View(activity);
        // high has z 2 and is added first, low has z 1 and is added second, so the order of the
        // visit shows whether z or insertion order rules.
        high.setZ(2);
        low.setZ(1);
        group.addView(high);
        group.addView(low);
        activity.setContentView(group);
        // Registering an ad session on high makes its root view the first root visited.
        AdSessionRegistry.getInstance().getAdSessions().add(new a_2(high));
        List<View> visited = new ArrayList<>();
        ViewTraverser.ViewVisitor[] visitor = new ViewTraverser.ViewVisitor[1];
        // The visitor calls traverse again on each view it gets, so the whole tree is visited
        // through the same visitor, held in an array so the lambda can refer to itself.
        visitor[0] = (view, traverser, params, visible) -> {
            visited.add(view);
            traverser.traverse(view, params, visitor[0], true, visible);
        };
        new RootViewTraverser(new TreeViewTraverser()).traverse(null, null, visitor[0], true, true);
        // The registry is cleared before the asserts, so a failing check does not leave the
        // session behind.
        AdSessionRegistry.getInstance().getAdSessions().clear();
        assertSame(high.getRootView(), visited.get(0));
        // In ascending z order, low (1) comes right after group and high (2) after low, even
        // though high was added first.
        assertEquals(visited.indexOf(group) + 1, visited.indexOf(low));
        assertEquals(visited.indexOf(group) + 2, visited.indexOf(high));
    }

    @Test
    public void transportLoggerFormatsUnderItsTagPrefix() {
        TransportLogger.debugWithArgs("Uploader", "%s of %d", "one", 2);
        // The tag gets the prefix TransportRuntime., and the message is formatted from the
        // arguments.
        assertEquals("one of 2", ShadowLog.getLogsForTag("TransportRuntime.Uploader").get(0).msg);
    }

    @Test
    public void gameRequestTypeFromString() {
        assertSame(GameRequestType.SHARE, GameRequestType.fromString("SHARE"));
        // fromString matches the exact constant name, and normalizeType gives null for the
        // lowercase name.
        assertNull(GameRequestType.normalizeType("share"));
    }
}
