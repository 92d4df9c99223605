{
 "list": [
  {
   "previewUrl": "http://stickers.example/StickerWeb/wallpaper/preview/1.png",
   "backColor": "3f51b5",
   "fontColor": "ffffff",
   "appDesc": "Rain Live Wallpaper",
   "packageName": "com.nordetix.rainwallpaper"
  },
  {
   "previewUrl": "http://stickers.example/StickerWeb/wallpaper/preview/2.png",
   "backColor": "ffc107",
   "fontColor": "000000",
   "appDesc": "Snow Live Wallpaper",
   "packageName": "com.nordetix.snowwallpaper"
  }
 ]
}
