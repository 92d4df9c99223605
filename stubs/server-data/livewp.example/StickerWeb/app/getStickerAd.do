{
 "stat": 10000,
 "list": [
  {
   "appId": 1601,
   "appName": "Photo Collage",
   "packageName": "com.nordetix.photocollage",
   "url": "market://details?id=com.nordetix.photocollage",
   "icon": "http://livewp.example/StickerWeb/img/banner_1601.png",
   "desc": "Put your photos together in one frame.",
   "glist": [
    {
     "gifUrl": "http://livewp.example/StickerWeb/img/item_1601.gif",
     "pngUrl": "http://livewp.example/StickerWeb/img/item_1601.png",
     "id": 16011
    }
   ]
  },
  {
   "appId": 1602,
   "appName": "Live Wallpapers",
   "packageName": "com.nordetix.livewallpaper",
   "url": "market://details?id=com.nordetix.livewallpaper",
   "icon": "http://livewp.example/StickerWeb/img/banner_1602.png",
   "desc": "Moving wallpapers for your home screen.",
   "glist": [
    {
     "gifUrl": "http://livewp.example/StickerWeb/img/item_1602.gif",
     "pngUrl": "http://livewp.example/StickerWeb/img/item_1602.png",
     "id": 16021
    }
   ]
  },
  {
   "appId": 1603,
   "appName": "Face Maker",
   "packageName": "com.nordetix.facemaker",
   "url": "market://details?id=com.nordetix.facemaker",
   "icon": "http://livewp.example/StickerWeb/img/banner_1603.png",
   "desc": "Make a funny face from a photo.",
   "glist": [
    {
     "gifUrl": "http://livewp.example/StickerWeb/img/item_1603.gif",
     "pngUrl": "http://livewp.example/StickerWeb/img/item_1603.png",
     "id": 16031
    }
   ]
  }
 ]
}
