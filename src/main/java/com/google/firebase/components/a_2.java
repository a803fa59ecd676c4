/*
 * A ComponentFactory that picks one of five static Component methods by the integer tag a and
 * passes it the stored value b with the container. Tags 0 to 3 each have their own branch.
 */
package com.google.firebase.components;

public final class a_2 implements ComponentFactory {
    public final int a;
    public final Object b;

    public a_2(int tag, Object value) {
        this.a = tag;
        this.b = value;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        switch (this.a) {
            case 0:
                return Component.d(this.b, componentContainer);
            case 1:
                return Component.a(this.b, componentContainer);
            case 2:
                return Component.b(this.b, componentContainer);
            case 3:
                return Component.e(this.b, componentContainer);
            // Every tag outside 0 to 3, negatives included, lands here and calls Component.c.
            default:
                return Component.c(this.b, componentContainer);
        }
    }
}
