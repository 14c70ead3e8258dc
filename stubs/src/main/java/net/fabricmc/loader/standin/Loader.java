// Stand-in for Fabric Loader: a java agent that reads every fabric.mod.json on the class path, hands each
// mod's mixin configs to Mixin (the real package) and runs Mixin's transformer on the game's classes.
package net.fabricmc.loader.standin;

import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Loader {
    private static final List<String> MOD_IDS = new ArrayList<>();
    private static final List<String> MAINS = new ArrayList<>();
    private static boolean started;

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new JsonParser().parse(in).getAsJsonObject();
                MOD_IDS.add(mod.get("id").getAsString());
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints != null && entrypoints.has("main")) {
                    // Only plain strings under main are read; Fabric Loader also accepts object
                    // entries naming an adapter and runs client entrypoints, which this stub never
                    // reads.
                    for (JsonElement main : entrypoints.getAsJsonArray("main")) MAINS.add(main.getAsString());
                }
                if (mod.has("mixins")) {
                    for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.factory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes under net/minecraft/ and net/priridex/ reach Mixin here, while
                // Fabric Loader hands game and mod classes in any package to it.
                if (loader == null || name == null || !(name.startsWith("net/minecraft/") || name.startsWith("net/priridex/"))) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // The JVM would drop this silently and load the class without our mixins.
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    /** Ids of every mod on the class path. */
    public static List<String> getModIds() {
        return MOD_IDS;
    }

    /** Called by the game at start: runs each mod's main entrypoint once. */
    public static void runMains() throws ReflectiveOperationException {
        if (started) return;
        started = true;
        for (String main : MAINS) {
            ((ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance()).onInitialize();
        }
    }
}
