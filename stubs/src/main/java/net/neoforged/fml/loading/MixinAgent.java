// Stand-in for FML's mixin launch.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private static final String[] SKIP = {"java/", "jdk/", "sun/", "org/spongepowered/", "org/objectweb/", "net/neoforged/fml/loading/"};

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT); // client: common and client mixins
        ClassLoader app = ClassLoader.getSystemClassLoader();
        for (URL url : Collections.list(app.getResources("META-INF/neoforge.mods.toml"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                List<Config> mixins = new TomlParser().parse(reader).getOrElse("mixins", List.of());
                for (Config mixin : mixins) Mixins.addConfiguration(mixin.get("config"));
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((MixinAgentService) MixinService.getService()).createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes defined by the system class loader are woven, and the listed
                // prefixes are skipped, unlike FML, which weaves classes through its own
                // transforming class loader.
                if (loader != app || name == null) return null;
                for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
                try {
                    byte[] out = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace(); // the JVM drops a transformer's exception and loads the class unwoven
                    return null;
                }
            }
        });
    }
}
