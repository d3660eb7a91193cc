/*
 * Declares an empty configuration class with no fields or methods.
 */
package core.config;

public class PackageConfig {
}
