package dev.architectury.registry.registries;

import java.util.function.Supplier;

/** Stand-in for Architectury's RegistrySupplier: the registered value once its register has run. */
public interface RegistrySupplier<T> extends Supplier<T> {
}
