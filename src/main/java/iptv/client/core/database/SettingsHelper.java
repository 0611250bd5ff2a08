/*
 * Declares a class with no fields or methods in the database package.
 */
package iptv.client.core.database;

public class SettingsHelper {
}
