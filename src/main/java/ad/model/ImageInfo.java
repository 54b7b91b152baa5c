package ad.model;

/**
 * An ad's image info, as AdData.getImageInfo hands it out; declares no members itself.
 */
public interface ImageInfo {
}
