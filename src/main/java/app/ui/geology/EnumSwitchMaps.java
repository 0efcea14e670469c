/*
 * Final class that declares no fields, methods or nested types.
 */
package app.ui.geology;

public final class EnumSwitchMaps {
}
