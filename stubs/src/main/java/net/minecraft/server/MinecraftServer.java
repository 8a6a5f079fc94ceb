package net.minecraft.server;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.dimension.DimensionType;

/** Stand-in for Minecraft's server: reads the advancements of the class path's folders at start, and ticks its levels. */
public class MinecraftServer {
    /**
     * Namespaces containing '-' or '.' are skipped here, though Minecraft accepts them.
     */
    private static final Pattern ADVANCEMENT = Pattern.compile("(\\w+)/advancement/(.+)\\.json");
    final Map<ResourceLocation, JsonObject> advancements = new LinkedHashMap<>();
    private final List<ServerLevel> levels = new ArrayList<>();

    public void start() throws Exception {
        Enumeration<URL> roots = ClassLoader.getSystemResources("data");
        while (roots.hasMoreElements()) {
            Path root = Path.of(roots.nextElement().toURI());
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.toList()) {
                    Matcher name = ADVANCEMENT.matcher(root.relativize(file).toString());
                    if (name.matches()) {
                        this.advancements.put(ResourceLocation.fromNamespaceAndPath(name.group(1), name.group(2)), JsonParser.parseString(Files.readString(file)).getAsJsonObject());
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
