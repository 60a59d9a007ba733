/*
 * Base Matcher that writes a mismatch as "was " followed by the item, and takes its toString from
 * DelegateHolder.describe.
 */
package matcher;

import app.context.DelegateHolder;

public abstract class AbstractMatcher implements Matcher {
    public AbstractMatcher() {
    }

    @Deprecated
    public final void _dont_implement_Matcher___instead_extend_BaseMatcher_() {
    }

    public void describeMismatch(Object item, Description description) {
        // The cast requires every Description passed in to be a DelegateHolder; any other type
        // throws ClassCastException.
        DelegateHolder holder = (DelegateHolder) description;
        holder.writeString("was ");
        holder.writeValue(item);
    }

    @Override
    public String toString() {
        return DelegateHolder.describe(this);
    }

    public AbstractMatcher(int i) {
    }
}
