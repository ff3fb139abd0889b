/*
 * Declares one callback through which an implementer receives an animation speed.
 */
package mall.kotlin.com.bglstore.widget;

public interface Indeterminate {
    public void setAnimationSpeed(float speed);
}
