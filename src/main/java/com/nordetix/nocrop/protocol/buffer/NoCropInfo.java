/*
 * Hand-written protobuf encoding for the font service. BaseReq serialises builder values with
 * CodedOutputStream, and FontRes decodes a reply tag by tag, parsing each repeated Font entry as
 * its own nested message. Both parsers switch on field number and skip unknown fields, so the
 * numbers here must match the server's definitions.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the no-crop font service, by field number. BaseReq: aid = 1, plat = 2, lang = 3,
 * ver = 4, state = 5. FontRes: stat = 1, list = 2 (Font). Font: fid = 1, ver = 2, url = 3,
 * name = 4, purl = 5, md5 = 6, size = 7.
 */
public final class NoCropInfo {

    private NoCropInfo() {
    }

    public static final class BaseReq {
        /**
         * Keeps the builder itself, so toByteArray reads whatever values the builder holds when it
         * is called.
         */
        private final Builder values;

        private BaseReq(Builder values) {
            this.values = values;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                // Each writeInt32 emits a tag and a varint. All five fields are written every
                // time, zeros included.
                out.writeInt32(1, values.aid);
                out.writeInt32(2, values.plat);
                // A null language is sent as an empty string rather than failing in writeString.
                out.writeString(3, values.lang == null ? "" : values.lang);
                out.writeInt32(4, values.ver);
                out.writeInt32(5, values.state);
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                // Writes go to an in-memory stream, so the IOException is wrapped as unchecked
                // instead of being declared.
                throw new IllegalStateException(e);
            }
        }

        public static final class Builder {
            private int aid;
            private int plat;
            private String lang;
            private int ver;
            private int state;

            public Builder setAid(int aid) {
                this.aid = aid;
                return this;
            }

            public Builder setPlat(int plat) {
                this.plat = plat;
                return this;
            }

            public Builder setLang(String lang) {
                this.lang = lang;
                return this;
            }

            public Builder setVer(int ver) {
                this.ver = ver;
                return this;
            }

            public Builder setState(int state) {
                this.state = state;
                return this;
            }

            public BaseReq build() {
                return new BaseReq(this);
            }
        }
    }

    public static final class FontRes {
        private int stat;
        private final List<Font> list = new ArrayList<Font>();

        public static FontRes parseFrom(byte[] data) throws IOException {
            FontRes res = new FontRes();
            CodedInputStream in = CodedInputStream.newInstance(data);
            // readTag returns 0 at the end of the input. The tag's low three bits are the wire
            // type, and tag >>> 3 is the field number: tag 18 gives field 2 with wire type 2,
            // which is length-delimited.
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag >>> 3) {
                    case 1: res.stat = in.readInt32(); break;
                    // Each field-2 entry holds a nested Font's bytes, parsed separately and
                    // appended in arrival order.
                    case 2: res.list.add(Font.parseFrom(in.readByteArray())); break;
                    // Unknown fields are skipped by their wire type, so extra server fields don't
                    // break parsing.
                    default: in.skipField(tag); break;
                }
            }
            return res;
        }

        public int getStat() {
            return stat;
        }

        /**
         * Returns the internal list itself, not a copy.
         */
        public List<Font> getListList() {
            return list;
        }
    }

    public static final class Font {
        private int fid;
        /**
         * String fields default to empty, so getters return "" for fields absent from the reply.
         */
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
