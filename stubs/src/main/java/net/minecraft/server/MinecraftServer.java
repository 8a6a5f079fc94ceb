package net.minecraft.server;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.dimension.DimensionType;

/**
 * Stand-in for Minecraft's server: at start it reads the advancements in data/NAMESPACE/advancement/
 * of the class path's folders and fires SERVER_STARTING; each tick ticks its levels, each followed by
 * SERVER_LEVEL_POST, as Architectury hooks it.
 */
public class MinecraftServer {
    final Map<ResourceLocation, JsonObject> advancements = new LinkedHashMap<>();
    private final List<ServerLevel> levels = new ArrayList<>();

    public void start() throws Exception {
        Enumeration<URL> roots = ClassLoader.getSystemResources("data");
        while (roots.hasMoreElements()) {
            Path root = Path.of(roots.nextElement().toURI());
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(file -> file.toString().endsWith(".json")).toList()) {
                    Path name = root.relativize(file);
                    if (name.getNameCount() > 2 && name.getName(1).toString().equals("advancement")) {
                        String path = name.subpath(2, name.getNameCount()).toString().replace('\\', '/');
                        this.advancements.put(ResourceLocation.fromNamespaceAndPath(name.getName(0).toString(), path.substring(0, path.length() - 5)),
                            JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                    }
                }
            }
        }
        LifecycleEvent.SERVER_STARTING.invoker().stateChanged(this);
    }

    public ServerLevel createLevel(DimensionType dimensionType) {
        ServerLevel level = new ServerLevel(this, dimensionType);
        this.levels.add(level);
        return level;
    }

    public void tick() {
        for (ServerLevel level : this.levels) {
            level.tick();
            TickEvent.SERVER_LEVEL_POST.invoker().tick(level);
        }
    }
}
