/* Stand-in for the video-talk engine's native parameter structure (native library, not served by any registry). */
package com.oblatix.videotalk;

public class JNAApi {
    public static class EZ_TALK_PARAM {
        public byte[] m_szStsAddr = new byte[64];
        public int m_iStsPort;

        public static class ByReference extends EZ_TALK_PARAM {
        }
    }
}
