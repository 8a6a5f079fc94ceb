package dev.architectury.registry.registries;

import java.util.function.Supplier;

/** Stand-in for Architectury's RegistrySupplier. */
public interface RegistrySupplier<T> extends Supplier<T> {
}
