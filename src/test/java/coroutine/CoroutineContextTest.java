package coroutine;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.Test;

public class CoroutineContextTest {
    static final ContextKey NAME = new ContextKey() { };
    static final ContextKey JOB = new ContextKey() { };

    static final class Element extends AbstractContextElement {
        final String label;

        Element(ContextKey key, String label) {
            super(key);
            this.label = label;
        }
    }

    private static String labels(CoroutineContext context) {
        return (String) context.fold("", (acc, element) -> acc + "[" + ((Element) element).label + "]");
    }

    @Test
    public void emptyContextIsTheIdentity() {
        Element name = new Element(NAME, "name");
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        assertSame(name, empty.plus(name));
        assertSame(empty, empty.minusKey(NAME));
        assertNull(empty.get(NAME));
        assertEquals("x", empty.fold("x", null));
        assertTrue(assertThrows(NullPointerException.class, () -> empty.plus(null)).getMessage().endsWith("context"));
    }

    @Test
    public void elementsCombineAndReplaceByKey() {
        Element name = new Element(NAME, "name");
        Element job = new Element(JOB, "job");
        assertSame(name, name.get(NAME));
        assertNull(name.get(JOB));
        assertSame(EmptyCoroutineContext.INSTANCE, name.minusKey(NAME));
        assertSame(name, name.minusKey(JOB));
        assertSame(name, name.plus(EmptyCoroutineContext.INSTANCE));

        CoroutineContext both = name.plus(job);
        assertEquals("[name][job]", labels(both));
        assertSame(job, both.get(JOB));
        assertSame(name, both.minusKey(JOB));
        Element renamed = new Element(NAME, "renamed");
        assertEquals("[job][renamed]", labels(both.plus(renamed)));
        assertSame(renamed, both.plus(renamed).get(NAME));
    }

    @Test
    public void derivedKeysCollapseToTheirBaseAndCastElements() {
        AbstractContextKey derived = new AbstractContextKey(NAME, e -> e instanceof Element ? e : null) { };
        assertSame(NAME, derived.safeKey);
        assertSame(NAME, new AbstractContextKey(derived, null) { }.safeKey);
        Element name = new Element(NAME, "name");
        assertSame(name, name.get(derived));
        assertSame(name, derived.applyElement(name));
        assertNull(new Element(JOB, "job").get(derived));
        assertSame(EmptyCoroutineContext.INSTANCE, name.minusKey(derived));
        assertTrue(assertThrows(NullPointerException.class, () -> derived.applyElement(null)).getMessage().endsWith("element"));
    }

    @Test
    public void combinedContextReadResolveRebuildsTheContext() throws Exception {
        Method readResolve = CombinedContext.class.getDeclaredMethod("readResolve");
        readResolve.setAccessible(true);
        CoroutineContext[] parts = {new Element(NAME, "name"), new Element(JOB, "job")};
        assertEquals("[name][job]", labels((CoroutineContext) readResolve.invoke(new CombinedContext(parts))));
        assertSame(EmptyCoroutineContext.INSTANCE, readResolve.invoke(new CombinedContext(new CoroutineContext[0])));
    }
}
