/*
 * Empty abstract base class that implements ImageInfo and adds no members of its own.
 */
package ad.model;

public abstract class AbstractImageInfo implements ImageInfo {
}
