/*
 * Holds one int constant naming the view tree lifecycle owner id.
 */
package androidx.lifecycle.runtime;

public final class R$id {

    
    public static final int view_tree_lifecycle_owner = 2131364618;
}
