// Loads seed.json into the running parse-server with the master key: each class is created
// read-only for clients, then filled; the config params are set last.
// Run: node seed.js SERVER_URL APP_ID MASTER_KEY
const seed = require('./seed.json');
const [server, appId, masterKey] = process.argv.slice(2);
const readOnly = { find: { '*': true }, get: { '*': true }, count: { '*': true }, create: {}, update: {}, delete: {}, addField: {} };

async function call(method, path, body) {
  const res = await fetch(server + path, {
    method,
    headers: { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey, 'Content-Type': 'application/json' },
    body: JSON.stringify(body),
  });
  if (!res.ok) throw new Error(`${method} ${path}: ${res.status} ${await res.text()}`);
  return res.json();
}

(async () => {
  for (const [className, { fields, rows }] of Object.entries(seed.classes)) {
    await call('POST', `/schemas/${className}`, { className, fields, classLevelPermissions: readOnly });
    for (const row of rows) await call('POST', `/classes/${className}`, row);
  }
  await call('PUT', '/config', { params: seed.config });
  console.log('seeded', Object.keys(seed.classes).join(', '), 'and the config');
})().catch((e) => { console.error(e.message); process.exit(1); });
