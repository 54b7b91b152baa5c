/*
 * Empty abstract base for AdMaterial implementations; it adds no members of its own.
 */
package ad.model;

public abstract class AbstractMaterial implements AdMaterial {
}
