/*
 * Declares a model class with no fields or methods.
 */
package iptv.client.core.model;

public class UserAccount {
}
