{
 "list": [
  {
   "id": 31,
   "name": "Birthday cake",
   "preview": "http://stickers.example/StickerWeb/plugin/preview/31.png",
   "packageName": "",
   "zipPath": "http://stickers.example/StickerWeb/plugin/zip/31.zip"
  },
  {
   "id": 32,
   "name": "Heart frame",
   "preview": "http://stickers.example/StickerWeb/plugin/preview/32.png",
   "packageName": "",
   "zipPath": "http://stickers.example/StickerWeb/plugin/zip/32.zip"
  },
  {
   "id": 33,
   "name": "Photo Grid",
   "preview": "http://stickers.example/StickerWeb/plugin/preview/33.png",
   "packageName": "com.nordetix.photogrid",
   "zipPath": ""
  }
 ]
}
