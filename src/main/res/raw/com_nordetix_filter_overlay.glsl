precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uTexture;
uniform sampler2D overlay;
uniform float uProgress;
uniform float brightness;
uniform float contrast;
uniform float saturation;
uniform float red;
uniform float green;
uniform float blue;

void main() {
    vec4 src = texture2D(uTexture, vTextureCoord);
    vec3 c = (src.rgb + brightness - 0.5) * contrast + 0.5;
    c = mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, saturation) * vec3(red, green, blue);
    c *= texture2D(overlay, vTextureCoord).rgb;
    gl_FragColor = vec4(mix(src.rgb, clamp(c, 0.0, 1.0), uProgress), src.a);
}
