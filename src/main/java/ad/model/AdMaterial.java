package ad.model;

/**
 * An ad's material, as AdData.getMaterial hands it out; declares no members itself.
 */
public interface AdMaterial {
}
