package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Messages of the no-crop font service. Font: fid = 1, ver = 2, url = 3, name = 4, purl = 5,
 * md5 = 6, size = 7.
 */
public final class NoCropInfo {

    private NoCropInfo() {
    }

    public static final class Font {
        private int fid;
        private String ver = "";
        private String url = "";
        private String name = "";
        private String purl = "";
        private String md5 = "";
        private String size = "";

        public static Font parseFrom(byte[] data) throws IOException {
            Font font = new Font();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag >>> 3) {
                    case 1: font.fid = in.readInt32(); break;
                    case 2: font.ver = in.readString(); break;
                    case 3: font.url = in.readString(); break;
                    case 4: font.name = in.readString(); break;
                    case 5: font.purl = in.readString(); break;
                    case 6: font.md5 = in.readString(); break;
                    case 7: font.size = in.readString(); break;
                    default: in.skipField(tag); break;
                }
            }
            return font;
        }

        public int getFid() {
            return fid;
        }

        public String getVer() {
            return ver;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getPurl() {
            return purl;
        }

        public String getMd5() {
            return md5;
        }

        public String getSize() {
            return size;
        }
    }
}
