/*
 * Checks each a_2 tag's factory against one container. Tag 0 returns its value, 1 looks up the
 * registered String, 2 reads a provider and 3 calls a factory. Tag 4 returns a provider that reads
 * the container later, so it sees the replaced value.
 */
package com.google.firebase.components;

import static org.junit.Assert.*;

import com.google.firebase.inject.Provider;

import org.junit.Test;

public class a_2Test {

    @Test
    public void eachTagRunsItsFactory() {
        ComponentContainer container = new ComponentContainer();
        container.put(String.class, "registered");
        Object value = new Object();
        assertSame(value, new a_2(0, value).create(container));
        assertEquals("registered", new a_2(1, String.class).create(container));
        assertEquals("lazy", new a_2(2, (Provider) () -> "lazy").create(container));
        assertEquals("made", new a_2(3, (ComponentFactory) c -> "made").create(container));
        Provider deferred = (Provider) new a_2(4, String.class).create(container);
        container.put(String.class, "replaced");
        assertEquals("replaced", deferred.get());
    }
}
