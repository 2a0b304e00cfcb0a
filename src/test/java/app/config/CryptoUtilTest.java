package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoUtilTest {
    private static final String KEY = "StandInKey-16chr";

    @Test
    public void decryptsAReplyEncryptedWithTheConfiguredKey() throws Exception {
        Path settings = Files.createTempFile("remote-config", ".json");
        Files.write(settings, ("{\"key\":\"" + KEY + "\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", settings.toString());
        RemoteConfigManager.fetchRemoteConfig();
        for (int i = 0; i < 100 && !AdConfig.adShown; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(AdConfig.adShown);

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        String json = "[{\"objectId\":\"1\",\"title\":\"1st Test\"}]";
        String body = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));

        assertEquals(json, CryptoUtil.decrypt(body));
    }
}
