/*
 * Wraps the resolver call inside class_6370.resolve. The address is resolved as usual, and when
 * the typed host is the textual form of the resolved IPv4 address, the result is rebuilt with that
 * text as its host name and the same port. The system property votiveoptimizer.fastIpJoin set to
 * "false" in any letter case turns this off. Empty results, IPv6 results and named hosts are
 * returned unchanged.
 */
package ignis.votiveoptimizer.mixin;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Optional;

import net.minecraft.class_6368;
import net.minecraft.class_6369;
import net.minecraft.class_6370;
import net.minecraft.class_639;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * ВХОД ПО IP БЕЗ ОБРАТНОГО DNS
 *
 * Если адрес сервера задан IPv4-литералом, к разрешённому адресу сразу
 * привязывается это имя, чтобы позднее не понадобился обратный DNS-запрос.
 */
@Mixin(class_6370.class)
public abstract class IpLiteralNoReverseDnsMixin {

    @Unique private static final boolean VOTIVEOPT$ENABLED = !"false".equalsIgnoreCase(System.getProperty("votiveoptimizer.fastIpJoin"));

    @Redirect(
        method = "resolve",
        require = 0,
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/network/AddressResolver;resolve(Lnet/minecraft/client/network/ServerAddress;)Ljava/util/Optional;")
    )
    private Optional<class_6368> votiveopt$resolveNamed(class_6369 resolver, class_639 address) {
        Optional<class_6368> resolved = resolver.resolve(address);
        if (!VOTIVEOPT$ENABLED || resolved.isEmpty()) return resolved;

        InetSocketAddress isa = resolved.get().method_36902();
        InetAddress ia = isa.getAddress();
        String host = address.method_2952();
        // Только когда имя хоста и есть текстовая запись этого IPv4-адреса.
        if (!(ia instanceof Inet4Address) || !host.equals(ia.getHostAddress())) return resolved;

        try {
            // InetAddress.getByAddress with a host name attaches that name without any lookup, so
            // a later getHostName returns it directly.
            return Optional.of(class_6368.method_36899(
                new InetSocketAddress(InetAddress.getByAddress(host, ia.getAddress()), isa.getPort())));
        } catch (UnknownHostException e) {
            // getByAddress throws only for an illegal address length, and an Inet4Address always
            // has four bytes; if it does throw, the original result is kept.
            return resolved;
        }
    }
}
