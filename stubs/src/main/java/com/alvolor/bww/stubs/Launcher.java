/*
 * Loads the mod as Fabric or FML would, then runs one player's night and prints it. Unlike the
 * real game, each join builds a new level holding a single player, and each startServer builds a
 * fresh server.
 */
package com.alvolor.bww.stubs;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.architectury.platform.Platform;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/** Stand-in for the loader and the game: loads the mod as the loader named by its argument does, then runs a night and prints it (see README.md). */
public final class Launcher {
    private final String loader;
    private final boolean client;
    public ModContainer container;

    public Launcher(String loader, boolean client) {
        this.loader = loader;
        this.client = client;
    }

    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher(args[0], !"server".equals(System.getProperty("side")));
        launcher.loadMod();
        MinecraftServer server = launcher.startServer();
        if (launcher.container != null) {
            launcher.container.getCustomExtension(IConfigScreenFactory.class).ifPresent(factory ->
                ((ConfigurationScreen) factory.createScreen(launcher.container, null)).entries.forEach(entry -> System.out.println("config screen: " + entry)));
        }
        ServerPlayer player = launcher.join(server, 13000L);
        ServerLevel level = (ServerLevel) player.level();
        List<Wolf> wolves = new ArrayList<>();
        while (level.getDayTime() < 25000L) {
            server.tick();
            long time = level.getDayTime();
            level.getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(1000.0D), wolf -> !wolves.contains(wolf)).forEach(wolf -> {
                wolves.add(wolf);
                System.out.printf("%d: wolf spawned at %s, %.1f blocks from the player, %s, scale %.2f, max health %.2f%n", time, wolf.blockPosition(),
                    Math.sqrt(wolf.distanceToSqr(player)), wolf.saveWithoutId(new CompoundTag()), wolf.getAttributeValue(Attributes.SCALE), wolf.getMaxHealth());
            });
            if (time == 23000L || time == 25000L) {
                wolves.forEach(wolf -> System.out.printf("%d: wolf %s, follow range %.0f, target %s%n", time, wolf.saveWithoutId(new CompoundTag()),
                    wolf.getAttributeValue(Attributes.FOLLOW_RANGE), wolf.getTarget() == player ? "the player" : "none"));
            }
        }
        level.sounds.forEach(sound -> System.out.println("the level played " + sound));
        if (player.client != null) {
            player.client.sounds.forEach(sound -> System.out.println("the client played " + sound));
        }
        wolves.forEach(wolf -> wolf.tame(player));
        System.out.println("the player tamed " + wolves.stream().filter(Wolf::isTame).count() + " wolves and was granted " + player.getAdvancements().granted);
    }

    /** Fabric calls the entry points; FML constructs the @Mod class with the mod's bus and container. */
    public void loadMod() throws Exception {
        if (this.loader.equals("fabric")) {
            JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
            // Only plain string entries are read here, whereas Fabric also accepts object entries
            // that name the class under "value".
            for (JsonElement main : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
            }
            for (JsonElement client : this.client ? entrypoints.getAsJsonArray("client") : new JsonArray()) {
                ((ClientModInitializer) Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
            return;
        }
        FMLEnvironment.dist = this.client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        URL modsToml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
        // Only the first mods entry is constructed here, whereas FML loads every mod the file
        // lists.
        List<Config> mods = new TomlParser().parse(modsToml).get("mods");
        String modId = mods.get(0).get("modId");
        IEventBus bus = BusBuilder.builder().build();
        this.container = new ModContainer(modId, bus);
        Class.forName(findModClass(Path.of(modsToml.toURI()).getParent().getParent(), modId))
            .getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, this.container);
        // Only CLIENT configs are loaded here and SERVER configs at startServer; FML also loads
        // COMMON configs, which this launcher never does.
        if (this.client) {
            this.loadConfigs(ModConfig.Type.CLIENT);
        }
    }

    /** FML reads the annotations of the mod's classes. */
    private static String findModClass(Path root, String modId) throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;") && modId.equals(annotation.values.get(1))) {
                        return node.name.replace('/', '.');
                    }
                }
            }
        }
        throw new IllegalStateException("No class carries @Mod(\"" + modId + "\")");
    }

    private void loadConfigs(ModConfig.Type type) {
        this.container.getConfigs().stream().filter(config -> config.getType() == type).forEach(config -> config.load(Platform.getConfigFolder()));
    }

    /** On NeoForge the server configs load first. */
    public MinecraftServer startServer() throws Exception {
        if (this.container != null) {
            this.loadConfigs(ModConfig.Type.SERVER);
        }
        MinecraftServer server = new MinecraftServer();
        server.start();
        return server;
    }

    /** A new natural level at this day time, with one player (and their client level on the client). */
    public ServerPlayer join(MinecraftServer server, long dayTime) {
        ServerLevel level = server.createLevel(new DimensionType(true, true));
        level.setDayTime(dayTime);
        ServerPlayer player = new ServerPlayer(server, level);
        player.setPos(0.0D, ServerLevel.GROUND, 0.0D);
        player.client = this.client ? new ClientLevel() : null;
        level.addNewPlayer(player);
        return player;
    }
}
