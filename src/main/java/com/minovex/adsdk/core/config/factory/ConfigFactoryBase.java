/*
 * Empty abstract base that ConfigFactory extends; it declares no members.
 */
package com.minovex.adsdk.core.config.factory;

public abstract class ConfigFactoryBase {
}
